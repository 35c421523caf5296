package com.velsaza.noah.util.logging;

/**
 * 日志管理器（空实现）
 */

public class LogManager {
}
