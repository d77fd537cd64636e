/*
 * Draws integers from min to max inclusive without repeats, using a partial Fisher–Yates shuffle.
 * Each draw picks a random slot among the first size entries, swaps it to the end of that region
 * and shrinks the region by one. Reset restores size, so every value can be drawn again.
 */
package com.zaltetra.kmusicstudies.utils;

/**
 * 不重复随机数
 */
public class NoRepeatRandom {
    private int[] number = null;
    private int N = -1;
    private int size = 0;

    public NoRepeatRandom(int min, int max) {
        int i, n;
        // N counts the values in the range; min 3 and max 7 give five slots holding 3 to 7.
        number = new int[N = 1 + (max - min)];
        for (i = 0, n = min; i < N; ++n, i++) {
            //初始化随机容器（将随机范围内数字按顺序都装进去）
            number[i] = n;
        }
        size = N;
    }

    /**
     * 重置随机容器标注数量
     */
    public void Reset() {
        size = N;
    }

    /**
     * 获取随机数（范围内数字无重复）
     * @return 随机数，已全部取出时返回-1
     */
    public int GetRandom() {
        if (size <= 0) return -1;
        // Math.random() is in [0, 1), so the index falls in 0 to size-1; with size 5 and 0.73 it
        // is 3.
        int index = (int) (size * Math.random());
        int value = number[index];
        // Swapping moves the drawn value past the live region, so it cannot be picked again until
        // Reset, while the array still holds every value.
        number[index] = number[size - 1];
        number[size - 1] = value;
        size--;
        return value;
    }
}
