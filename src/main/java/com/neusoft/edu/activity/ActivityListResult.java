package com.neusoft.edu.activity;

/**
 * 圈子（单位/群组）活动列表（/app/ifs）：与个人活动列表同一结构，详情接口也返回它，活动在 list 的第一项。
 */
public final class ActivityListResult extends ActivityResult {
}
