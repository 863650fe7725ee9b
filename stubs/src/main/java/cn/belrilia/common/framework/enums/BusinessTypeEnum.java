// Stand-in for cn.belrilia.common.framework.enums.BusinessTypeEnum, absent common library; only the constants the web module uses.
package cn.belrilia.common.framework.enums;


/** 年度计划关联的业务类型 */
public enum BusinessTypeEnum {
    phcPhysicalCheck("phcPhysicalCheck", "职业健康检查"),
    shieldPurchase("shieldPurchase", "防护用品采购"),
    reform("reform", "整改"),
    hccheckplan("hccheckplan", "危害因素检测"),
    sceneInspection("sceneInspection", "现场检查"),
    emeDrills("emeDrills", "应急演练"),
    tsProject("tsProject", "三同时");

    private final String code;
    private final String name;

    BusinessTypeEnum(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

}
