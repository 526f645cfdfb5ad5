package com.belneren.mexue.model.growup;

/**
 * 发成长记录的数据: the base of what a hair-growth manager hands to the growth publisher.
 */
public class HairGrowthObject {
}
