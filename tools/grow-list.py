#!/usr/bin/env python3
"""Grows a part's source list: tries the part's files that no list holds yet together with the listed ones, drops each
file that the compilers report an error in (a listed file of the part too), and repeats until the rest compiles;
then writes lists/PART.txt. A.2 pieces are not tried: they join A by hand.
Usage: tools/grow-list.py PART [--only PATH_PREFIX ...] [--rounds N]. Prints the errors of the dropped files to
target/grow-PART.log (modules/app/target). Run from the checkout's root after one `mvn -q compile` (which fetches the libraries)."""
import os, re, subprocess, sys
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__))); os.chdir(root)
part = sys.argv[1]; args = sys.argv[2:]
only = [a for i, a in enumerate(args) if '--only' in args[:i] and not a.startswith('--') and args[i - 1] != '--rounds']
rounds = int(args[args.index('--rounds') + 1]) if '--rounds' in args else 15
prefixes = {}
for line in open('../shared/parts.txt'):
    if line.startswith('#') or ':' not in line: continue
    name, rest = line.split(':', 1)
    for p in rest.split(): prefixes[p] = name.strip()
def owner(path):
    best = None
    for p, n in prefixes.items():
        ok = path.startswith(p[:-1]) and '/' not in path[len(p) - 1:] if p.endswith('/*') else path.startswith(p)
        if ok and (best is None or len(p) > len(best[0])): best = (p, n)
    return best and best[1]
listed = {}
for f in os.listdir('lists'):
    for l in open('lists/' + f):
        if l.strip(): listed[l.strip()] = f[:-4]
mine = [l for l, p in listed.items() if p == part]
cands = []
for d, _, fs in os.walk('src/main/java'):
    for f in fs:
        rel = os.path.relpath(os.path.join(d, f), 'src/main/java')
        if rel in listed or not rel.endswith(('.kt', '.java')) or owner(rel) != part: continue
        if re.search(r'\.\d+\.(kt|java)$', rel): continue          # A.2 pieces join A by hand
        if only and not any(rel.startswith(o) for o in only): continue
        cands.append(rel)
err_re = re.compile(r'(?:file://)?\S*/target/src/(\S+?\.(?:kt|java))[:\[]')
log = open('modules/app/target/grow-%s.log' % part, 'w') if os.path.isdir('modules/app/target') else open(os.devnull, 'w')
trying = sorted(set(cands + mine)); clean = False  # a listed file of the part that no longer compiles is dropped too
for r in range(rounds):
    open('lists/%s.txt' % part, 'w').write(''.join(x + '\n' for x in sorted(set(trying))))
    out = subprocess.run(['mvn', '-q', '-o', 'compile', '-pl', 'modules/app', '-am'], capture_output=True, text=True).stdout
    bad = {m.group(1) for m in err_re.finditer(out)}
    errors = [l for l in out.splitlines() if 'ERROR' in l]
    print('round %d: %d tried, %d with errors' % (r, len(trying), len(bad & set(trying))), flush=True)
    if bad & set(mine): print('  listed before, dropped now: ' + ' '.join(sorted(bad & set(mine))), flush=True)
    if not errors: clean = True; break
    if not bad & set(trying):
        print('errors outside the tried files:\n' + '\n'.join(errors[:40])); break
    log.write('\n'.join(l for l in errors if any(b in l for b in bad & set(trying))) + '\n')
    drop = (bad & set(trying)) - set(mine) or bad  # a listed file's errors most often come from a new one (a second copy)
    trying = [t for t in trying if t not in drop]
if not clean:  # the list keeps only what is known to compile
    trying = mine; open('lists/%s.txt' % part, 'w').write(''.join(x + '\n' for x in sorted(set(mine))))
print('%s: %d listed (%d before)%s' % (part, len(trying), len(mine), '' if clean else ' (stopped before a clean compile)'))
