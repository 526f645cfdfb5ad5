/*
 * One evaluation entry with its date, area colour, point name, a numeric type code, class name and
 * content, read-only after parsing.
 */
package com.belneren.mexue.model.evaluate;

public class EvaluationRecord {

    /**
     * 日期
     * */
    private String date;
    /**
     * pointAreaColor
     */
    private String pointAreaColor;

    /**
     * 维度名称，（如舞蹈班当前维度）
     */
    private String pointName;
    /**
     * 评比类型
     * 0:无类型，有可能是旧版本数据，本来是没有此参数的，所以根据此参数判断是否是自定义维度;
     * 1:红花，一颗红花;
     * 2:红花，两颗红花;
     * 3:红花，红花撒，二颗一样高的红花;
     * 4:二颗不一样高的花草;
     * 5:二颗不一样高的花草;
     * 6:笑脸，单个
     * 7:哭脸，单个
       8:一笑两哭
       9.二笑一哭
     */
    private int propertyType;

    /**
     * 班级名称
     * */
    private String className;

    /**
     * 评比内容
     * */
    private String content;

    public String getDate() {
        return date;
    }

    /**
     * The colour is kept as a raw string, and its format is not parsed in this class.
     */
    public String getPointAreaColor() {
        return pointAreaColor;
    }

    public String getPointName() {
        return pointName;
    }

    /**
     * A missing propertyType key leaves 0, which the field's list treats as no type, so records
     * without the key fall into that case. Codes outside the listed range are not checked here.
     */
    public int getPropertyType() {
        return propertyType;
    }

    public String getClassName() {
        return className;
    }

    public String getContent() {
        return content;
    }
}
