#!/usr/bin/env python3
"""Writes a plain placeholder PNG: one solid colour. Usage: png.py PATH RRGGBB [W H]"""
import struct, sys, zlib


def png(path, w, h, rgb):
    raw = b"".join(b"\0" + bytes(rgb) * w for _ in range(h))

    def chunk(t, d):
        return struct.pack(">I", len(d)) + t + d + struct.pack(">I", zlib.crc32(t + d) & 0xffffffff)
    with open(path, "wb") as f:
        f.write(b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", w, h, 8, 2, 0, 0, 0))
                + chunk(b"IDAT", zlib.compress(raw)) + chunk(b"IEND", b""))


if __name__ == "__main__":
    c = sys.argv[2]
    size = [int(x) for x in sys.argv[3:5]] or [24, 24]
    png(sys.argv[1], size[0], size[1], (int(c[0:2], 16), int(c[2:4], 16), int(c[4:6], 16)))
