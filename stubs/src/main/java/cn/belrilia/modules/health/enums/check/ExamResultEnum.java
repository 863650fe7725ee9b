// Stand-in for cn.belrilia.modules.health.enums.check.ExamResultEnum, absent outside code; only the constants the web module uses.
package cn.belrilia.modules.health.enums.check;

/** 体检结论 */
public enum ExamResultEnum {
    normal((byte) 1, "目前未见异常"),
    recheck((byte) 2, "复查"),
    suspected((byte) 3, "疑似职业病"),
    contraindication((byte) 4, "职业禁忌证"),
    other((byte) 5, "其他疾病或异常");

    private final Byte code;
    private final String name;

    ExamResultEnum(Byte code, String name) {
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
