// Stand-in for cn.belrilia.modules.health.enums.servicedemand.ServiceDemandTypeEnum, absent outside code: the four kinds of service demand.
package cn.belrilia.modules.health.enums.servicedemand;

/** 服务需求类型 */
public enum ServiceDemandTypeEnum {
    CHECK(1, "职业健康检查"),
    INSPECT(2, "职业病危害因素检测"),
    EDUCATION(3, "职业卫生培训"),
    EVALUATE(4, "职业病危害评价");

    private final int code;
    private final String name;

    ServiceDemandTypeEnum(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
