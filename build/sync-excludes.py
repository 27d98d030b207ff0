#!/usr/bin/env python3
"""Writes build/excluded.txt (files still out of the build) into the pom's compiler excludes."""
import re, pathlib
root = pathlib.Path(__file__).resolve().parent.parent
names = [l.strip().removeprefix('stubs/') for l in (root / 'build/excluded.txt').read_text().splitlines() if l.strip() and not l.startswith('#')]
pom = (root / 'pom.xml').read_text()
block = '<!--EXCLUDES-->\n' + ''.join(f'            <exclude>{n}</exclude>\n' for n in names) + '            <!--/EXCLUDES-->'
pom = re.sub(r'<!--EXCLUDES-->.*?(<!--/EXCLUDES-->|(?=\n\s*</excludes>))', lambda m: block, pom, flags=re.S)
(root / 'pom.xml').write_text(pom)
