"""Puts android:lStar back into the ColorStateListItem styleable of every generated R.java.
resources.sh drops that attribute before linking, because Debian's framework-res.apk (API 29) lacks
it, but androidx.core reads R.styleable.ColorStateListItem_android_lStar when it inflates colour state
lists. The attribute's id is the framework's own (API 31 and up, as Robolectric's SDK 35 has it), and
it goes in the array in id order, after android:alpha. Usage: restore-lstar.py <generated R folder>"""
import pathlib, re, sys

LSTAR = '0x01010647'
for path in pathlib.Path(sys.argv[1]).rglob('R.java'):
    text = path.read_text()
    match = re.search(r'(public static final int\[\] ColorStateListItem=\{\s*)(0x010101a5, 0x0101031f)(, [^}]*\})', text)
    if not match or 'ColorStateListItem_android_lStar' in text:
        continue
    text = text[:match.start()] + match.group(1) + match.group(2) + ', ' + LSTAR + match.group(3) + text[match.end():]
    text = re.sub(r'(ColorStateListItem_(?:alpha|lStar))=(\d+);', lambda m: '%s=%d;' % (m.group(1), int(m.group(2)) + 1), text)
    text = text.replace('public static final int ColorStateListItem_android_alpha=1;',
                        'public static final int ColorStateListItem_android_alpha=1;\n    public static final int ColorStateListItem_android_lStar=2;')
    path.write_text(text)
