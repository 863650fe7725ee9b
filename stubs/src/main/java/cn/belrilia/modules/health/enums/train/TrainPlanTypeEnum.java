// Stand-in for cn.belrilia.modules.health.enums.train.TrainPlanTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.train;

/** 培训类型 */
public enum TrainPlanTypeEnum {
    PRE_JOB((byte) 1, "岗前培训"), ON_JOB((byte) 2, "在岗培训"), MANAGER((byte) 3, "管理人员培训");

    private final byte code;
    private final String name;

    TrainPlanTypeEnum(byte code, String name) {
        this.code = code;
        this.name = name;
    }

    public byte getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
