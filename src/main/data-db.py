#!/usr/bin/env python3
"""Writes src/main/assets/data.db, the app's bundled database (run from the project root).

Tables and columns are those DatabaseQuery reads; the row counts cover every subList of its
callers (cat >= 15, mememodel >= 130, voicemodel >= 100, waymodel >= 60). Remote URLs point at
media.example, which does not exist; catimg rows are the app's own 20 wallpapers.
"""
import os
import sqlite3

OUT = "src/main/assets/data.db"
CATS = ["早起的五个好习惯", "一周备餐清单", "阳台种菜入门", "旧衣改造小妙招", "居家收纳十法", "通勤路上的碎片阅读",
        "十分钟拉伸操", "手机拍照构图", "家庭记账方法", "周末短途出行", "咖啡冲煮入门", "如何挑选跑鞋",
        "宠物猫的日常照顾", "番茄工作法", "厨房去油污", "雨天出行指南", "冬季护肤要点", "学一门乐器",
        "整理电脑桌面", "睡前放松练习"]
MEMES = ["开心", "无语", "加油", "震惊", "晚安", "早安", "点赞", "哭泣", "生气", "害羞"]
TAGS = ["猫咪", "狗狗", "风景", "星空", "花朵", "城市", "海边", "卡通"]
SOUNDS = ["鸟鸣", "雨声", "掌声", "铃声", "海浪"]
TYPES = ["美食", "旅行", "健身", "数码", "家居"]


def main():
    if os.path.exists(OUT):
        os.remove(OUT)
    db = sqlite3.connect(OUT)
    db.executescript("""
        CREATE TABLE cat (id INTEGER PRIMARY KEY, title TEXT, des TEXT, image TEXT, date TEXT, content TEXT, state INTEGER DEFAULT 0);
        CREATE TABLE catimg (id INTEGER PRIMARY KEY, title TEXT, image TEXT, state INTEGER DEFAULT 0);
        CREATE TABLE staticmodel (bigpicture TEXT, smallpicture TEXT, tags TEXT);
        CREATE TABLE mememodel (title TEXT, image TEXT, des TEXT);
        CREATE TABLE voicemodel (title TEXT, path TEXT, des TEXT, size TEXT);
        CREATE TABLE waymodel (title TEXT, des TEXT, image TEXT, content TEXT, type TEXT, date TEXT);
    """)
    for i, title in enumerate(CATS, 1):
        db.execute("INSERT INTO cat (id, title, des, image, date, content) VALUES (?, ?, ?, ?, ?, ?)",
                   (i, title, f"关于{title}的几点经验", f"https://media.example/cat/{i}.jpg", f"2024-03-{i:02d}",
                    f"{title}并不难。先从最小的一步做起，每天坚持一点。\n记录下自己的变化，一周后回头看看。\n"
                    f"遇到困难时放慢节奏，找到适合自己的方法，才能长久坚持。"))
    for i in range(1, 21):
        db.execute("INSERT INTO catimg (id, title, image) VALUES (?, ?, ?)",
                   (i, f"图片 {i}", f"android.resource://com.valsavex.chauoisjdmva/mipmap/bztp{i}"))
    for i in range(1, 61):
        tags = f"{TAGS[i % len(TAGS)]},{TAGS[(i * 3 + 1) % len(TAGS)]}"
        db.execute("INSERT INTO staticmodel VALUES (?, ?, ?)",
                   (f"https://media.example/static/big/{i}.jpg", f"https://media.example/static/small/{i}.jpg", tags))
    for i in range(1, 151):
        db.execute("INSERT INTO mememodel VALUES (?, ?, ?)",
                   (f"{MEMES[i % len(MEMES)]}{i}", f"https://media.example/meme/{i}.gif", f"{MEMES[i % len(MEMES)]}表情第{i}张"))
    for i in range(1, 106):
        db.execute("INSERT INTO voicemodel VALUES (?, ?, ?, ?)",
                   (f"{SOUNDS[i % len(SOUNDS)]}{i}", f"https://media.example/voice/{i}.mp3", f"00:{i % 50 + 3:02d}", f"{40 + i}KB"))
    for i in range(1, 81):
        kind = TYPES[i % len(TYPES)]
        db.execute("INSERT INTO waymodel VALUES (?, ?, ?, ?, ?, ?)",
                   (f"{kind}攻略第{i}篇", f"{kind}的实用方法，第{i}篇。", f"https://media.example/way/{i}.jpg",
                    f"第一步，了解{kind}的基础知识。\n第二步，动手实践并记录结果。\n第三步，总结经验，分享给朋友。",
                    kind, f"2024-{i % 12 + 1:02d}-{i % 28 + 1:02d}"))
    db.commit()
    db.execute("VACUUM")
    db.close()


if __name__ == "__main__":
    main()
