package com.valsavex.chauoisjdmva.entity;

/**
 * 铃声结束音频播放事件
 */
public final class RingStopAudioEvent {
}
