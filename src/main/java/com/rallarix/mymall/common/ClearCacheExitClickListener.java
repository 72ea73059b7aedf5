/*
 * Install button of the non-cancelable update dialog. It empties two groups of SharedPreferences
 * files: in the first, each file loses its single result key; in the second, each file loses a
 * numbered run of id_n and result_n entries along with the count that sizes the run. Only after
 * both groups are done does it hand over to installApk and end the process.
 */
package com.rallarix.mymall.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

final class ClearCacheExitClickListener
  implements android.view.View.OnClickListener
{
  private ShowUpdateDialogTask task;
  private final AlertDialog dialog;

  ClearCacheExitClickListener(ShowUpdateDialogTask task, AlertDialog dialog)
  {
    this.task = task;
    this.dialog = dialog;
  }

  // Clears the cached page data, then installs the downloaded update and exits
  public final void onClick(View view)
  {
    Context context = this.task.updater.context;
    String[] resultPrefNames = new String[14];
    resultPrefNames[0] = "brand_user_list";
    resultPrefNames[1] = "brand_type";
    resultPrefNames[2] = "nav_type";
    resultPrefNames[3] = "ins_ad";
    resultPrefNames[4] = "ins_section";
    resultPrefNames[5] = "ins_hotpackage";
    resultPrefNames[6] = "ins_hotproduct";
    resultPrefNames[7] = "ins_new";
    resultPrefNames[8] = "my_histories";
    resultPrefNames[9] = "ins_look";
    resultPrefNames[10] = "ins_pro_look";
    resultPrefNames[11] = "my_coll";
    resultPrefNames[12] = "ins_coll";
    resultPrefNames[13] = "ins_pro_coll";
    int i;
    for (i = 0; ; i++)
    {
      // This is the outer loop's only exit: once all 14 single-key files are handled, control
      // moves to the paged group.
      if (i >= resultPrefNames.length)
      {
        String[] pagedPrefNames = new String[6];
        pagedPrefNames[0] = "brand_list";
        pagedPrefNames[1] = "nav_list";
        pagedPrefNames[2] = "ins_findactivity";
        pagedPrefNames[3] = "ins_select";
        pagedPrefNames[4] = "ins_info";
        pagedPrefNames[5] = "ins_base_info";
        for (int j = 0; ; j++)
        {
          if (j >= pagedPrefNames.length)
          {
            // The install intent is started before System.exit(0), so the installer activity is
            // already launched when the process ends.
            this.dialog.dismiss();
            this.task.updater.installApk();
            System.exit(0);
            return;
          }
          SharedPreferences prefs = context.getSharedPreferences(pagedPrefNames[j], 0);
          // Status_size gives the number of stored entries; for example, 3 means id_1..id_3 and
          // result_1..result_3 are removed.
          int k = prefs.getInt("Status_size", 0);
          SharedPreferences.Editor pagedEditor = prefs.edit();
          pagedEditor.remove("Status_size");
          for (int l = 1; ; l++)
          {
            if (l > k)
            {
              break;
            }
            pagedEditor.remove("id_" + l);
            pagedEditor.remove("result_" + l);
            pagedEditor.commit();
          }
        }
      }
      // Mode 0 is Context.MODE_PRIVATE; each of these files keeps its cached data under the key
      // result.
      SharedPreferences.Editor editor = context.getSharedPreferences(resultPrefNames[i], 0).edit();
      editor.remove("result");
      editor.commit();
    }
  }
}
