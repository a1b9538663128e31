#!/usr/bin/env python3
"""Finds which sources of src/main/java compile now, and writes the others into pom.xml's excluded list.

Run from the project root after `mvn -q generate-sources` (aapt has made R, the AAR classes are unpacked).
It compiles src/main/java, stubs/ and R with javac, drops every source file that reports an error,
and repeats until what is left compiles.
With --errors [FILE] it compiles everything once, writes javac's errors to FILE (default target/full-errors.txt) and counts them
by folder, and leaves pom.xml alone (the non-failing full compile).
"""
import os, re, subprocess, sys, tempfile

root = os.getcwd()
cp_file = os.path.join(root, "target", "compile-set.cp")
if not os.path.exists(cp_file) or os.path.getmtime(cp_file) < os.path.getmtime("pom.xml"):
    subprocess.run(["mvn", "-q", "-B", "dependency:build-classpath", "-Dmdep.outputFile=" + cp_file,
                    "-Dmdep.includeScope=compile"], check=True)
aar_classes = os.path.join(root, "target", "aar-classes")
if not os.path.isdir(aar_classes):
    sys.exit("target/aar-classes missing: run mvn -q generate-sources first")
classpath = open(cp_file).read().strip() + os.pathsep + aar_classes


def sources(top):
    for d, _, files in os.walk(os.path.join(root, top)):
        for f in files:
            if f.endswith(".java"):
                yield os.path.relpath(os.path.join(d, f), root)


main = sorted(list(sources("src/main/java")) + list(sources("stubs")))
others = sorted(sources(os.environ.get("R_DIR", "target/generated-sources/r")))
excluded = set()
err_re = re.compile(r"^(\S[^:\n]*\.java):\d+: error:", re.M)
while True:
    files = [f for f in main if f not in excluded] + others
    with tempfile.TemporaryDirectory() as out, tempfile.NamedTemporaryFile("w", suffix=".txt") as args:
        args.write("\n".join(files))
        args.flush()
        run = subprocess.run(["javac", "-nowarn", "-Xmaxerrs", "100000", "-encoding", "UTF-8", "--release", "8",
                              "-proc:none", "-cp", classpath, "-d", out, "@" + args.name],
                             capture_output=True, text=True)
    bad = {os.path.relpath(p, root) for p in err_re.findall(run.stderr)}
    if "--errors" in sys.argv:
        report = sys.argv[sys.argv.index("--errors") + 1] if sys.argv[-1] != "--errors" else "target/full-errors.txt"
        open(report, "w").write(run.stderr)
        count = {}
        for p in err_re.findall(run.stderr):
            d = os.path.dirname(os.path.relpath(p, root))
            count[d] = count.get(d, 0) + 1
        for d in sorted(count):
            print(f"{count[d]:6} {d}")
        print(f"{sum(count.values())} errors in {len(bad)} files; all of them in {report}")
        sys.exit(0)
    generated = sorted(b for b in bad if b.startswith("target/"))
    if generated:
        sys.exit("errors in generated R: " + ", ".join(generated))
    print(f"round: {len(files)} files, {len(bad)} with errors")
    if not bad:
        break
    excluded |= bad

names = sorted(f.split("/", 3)[3] if f.startswith("src/main/java/") else f.split("/", 1)[1] for f in excluded)
pom = open("pom.xml", encoding="utf-8").read()
begin, end = "<!-- EXCLUDED-BEGIN", "<!-- EXCLUDED-END -->"
head, rest = pom.split(begin, 1)
first_line, _ = rest.split("\n", 1)
_, tail = rest.split(end, 1)
body = "".join(f"            <exclude>{n}</exclude>\n" for n in names)
open("pom.xml", "w", encoding="utf-8").write(head + begin + first_line + "\n" + body + end + tail)
print(f"{len(main) - len(names)} of {len(main)} source files compile; {len(names)} excluded")
