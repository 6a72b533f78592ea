#!/usr/bin/env python3
"""Inlines <macro> resources (newer than Debian's aapt2) into the files that name them: each
@macro/NAME becomes the macro's value, and the macro lines go. Usage: inline-macros.py <res folder>"""
import os, re, sys

res = sys.argv[1]
macro = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>\n')
values = {}
files = [os.path.join(d, f) for d, _, fs in os.walk(res) for f in fs if f.endswith(".xml")]
for path in files:
    text = open(path, encoding="utf-8").read()
    found = dict(macro.findall(text))
    if found:
        values.update(found)
        open(path, "w", encoding="utf-8").write(macro.sub("\n", text))
if values:
    for path in files:
        text = open(path, encoding="utf-8").read()
        new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: values[m.group(1)], text)
        if new != text:
            open(path, "w", encoding="utf-8").write(new)
