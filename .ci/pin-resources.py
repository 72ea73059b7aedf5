#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml (and ids.xml) so that aapt gives every resource that res/ defines
the value that the hand-written R.java holds. Run from the project root after adding a resource."""
import os, re, glob
R = open('src/main/java/com/rallarix/mymall/R.java', encoding='utf-8').read()
rvals = {}
for m in re.finditer(r'public static final class (\w+) \{(.*?)\n\t\}', R, re.S):
    rvals[m.group(1)] = dict(re.findall(r'int (\w+) = (0x[0-9a-f]+);', m.group(2)))
res = 'src/main/res'
ids = '\n'.join('\t<item type="id" name="%s"/>' % n for n in sorted(rvals['id']))
open(res + '/values/ids.xml', 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % ids)
defined = {'id': set(rvals['id'])}
for d in os.listdir(res):
    kind = d.split('-')[0]
    for f in os.listdir(os.path.join(res, d)):
        path = os.path.join(res, d, f)
        if kind != 'values':
            defined.setdefault(kind, set()).add(f.split('.')[0])
            continue
        if f == 'public.xml':
            continue
        x = open(path, encoding='utf-8').read()
        for tag, name in re.findall(r'<(color|string|dimen|style|attr|drawable|integer|bool|array|string-array)\s+name="([\w.]+)"', x):
            tag = {'string-array': 'array'}.get(tag, tag)
            defined.setdefault(tag, set()).add(name.replace('.', '_') if tag == 'style' else name)
out, missing = [], []
for kind in sorted(defined):
    for name in sorted(defined[kind]):
        v = rvals.get(kind, {}).get(name)
        if v:
            out.append('\t<public type="%s" name="%s" id="%s"/>' % (kind, name, v))
        else:
            missing.append('%s/%s' % (kind, name))
open(res + '/values/public.xml', 'w').write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(out))
if missing:
    print('not in R (aapt numbers them itself):', ' '.join(missing))
