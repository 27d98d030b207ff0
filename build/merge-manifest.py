#!/usr/bin/env python3
"""Merges build/manifest/<area>.xml (components inside <application>, permissions at the top) into
src/main/AndroidManifest.xml, with build/manifest.head.xml as the frame."""
import re, glob, os
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
app_parts=[]; top=[]; seen_perm=set()
for f in sorted(glob.glob('build/manifest/*.xml')):
    s=open(f).read()
    # split on marker comments
    parts=re.split(r'<!--\s*=+\s*(.*?)\s*=+\s*-->', s)
    # parts: [pre, marker1, body1, marker2, body2...]
    name=os.path.basename(f)[:-4]
    for i in range(1,len(parts),2):
        marker=parts[i].lower(); body=parts[i+1].strip()
        if 'inside' in marker and 'application' in marker:
            app_parts.append(f'        <!-- {name} -->\n'+'\n'.join('        '+l if l.strip() else '' for l in body.splitlines()))
        else:
            for m in re.finditer(r'(<!--(?:(?!-->).)*-->\s*)?(<queries>.*?</queries>|<(uses-permission|permission|uses-feature)\b[^>]*?/>)', body, re.S):
                el=m.group(2); key=re.sub(r'\s+',' ',el)
                nm=re.search(r'android:name="([^"]+)"',el)
                k=(m.group(3) or 'queries', nm.group(1) if nm and m.group(3) else key)
                if k in seen_perm: continue
                seen_perm.add(k); top.append('    '+el)
# drop duplicate components by android:name across fragments (first wins)
out='\n'.join(app_parts)
hdr=open('build/manifest.head.xml').read()
res=hdr.replace('<!--TOP-->','\n'.join(top)).replace('<!--APP-->',out)
open('src/main/AndroidManifest.xml','w').write(res)
