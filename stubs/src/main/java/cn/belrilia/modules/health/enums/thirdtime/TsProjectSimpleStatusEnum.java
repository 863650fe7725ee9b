// Stand-in for cn.belrilia.modules.health.enums.thirdtime.TsProjectSimpleStatusEnum, absent outside code: status of a simplified construction project under audit.
package cn.belrilia.modules.health.enums.thirdtime;


/** 三同时项目（监管审核）状态 */
public enum TsProjectSimpleStatusEnum {
    DRAFT((byte) 1, "草稿"),
    AUDIT((byte) 2, "审核中"),
    AUDITED((byte) 3, "审核通过"),
    NO_NEED_AUDITED((byte) 4, "无需审核"),
    BACK((byte) 5, "退回"),
    CLOSED((byte) 6, "已终止"),
    PROJECT_MANDATORY_ANNUAL_UPDATE((byte) 7, "年度强制更新");

    private final Byte code;
    private final String name;

    TsProjectSimpleStatusEnum(Byte code, String name) {
        this.code = code;
        this.name = name;
    }

    public Byte getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
