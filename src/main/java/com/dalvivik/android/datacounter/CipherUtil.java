package com.dalvivik.android.datacounter;

public abstract class CipherUtil {
    public static int keyWords;

    public static int blockWords;

    public static int roundCount;

    public static final Object tableLock = new Object();

    // Combines four table lookups, one for each byte of the word.
    public static int mixColumn(int word) {
        int[][] tables = CipherTables.tableData.tables;
        return (tables[0][(word >>> 24)&0x000000ff]
                + tables[1][(word >>> 16)&0x000000ff]
                ^ tables[2][(word >>> 8)&0x000000ff]) 
                + tables[3][word & 0x000000ff];
    }

    public static void reverseArray(int[] array) {
        for (int i = 0; i < array.length / 2; i++) {
            int temp = array[i];
            array[i] = array[array.length - i - 1];
            array[array.length - i - 1] = temp;
        }
    }
}
