package model;

/**
 * 一局游戏的记录，对应数据库表 easy / medium / difficult / expert 的一行。
 */
public class GameRecord {
    public long puzzleId;
    // 1 完成，0 未完成
    public long finish;
    public long useTime;
    public long created;
}
