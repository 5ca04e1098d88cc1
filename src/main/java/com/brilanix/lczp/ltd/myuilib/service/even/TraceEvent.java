package com.brilanix.lczp.ltd.myuilib.service.even;

/**
 * 守护服务每次巡检时发出的事件，首页收到后检查推送是否仍在运行
 */
public class TraceEvent {
}
