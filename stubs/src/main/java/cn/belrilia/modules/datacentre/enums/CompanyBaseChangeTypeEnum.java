// Stand-in for cn.belrilia.modules.datacentre.enums.CompanyBaseChangeTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** 企业基础信息变更类型 */
@Getter
@AllArgsConstructor
public enum CompanyBaseChangeTypeEnum {
    COMPANY_NAME_CHANGE(1, "企业名称变更"),
    AREA_CHANGE(2, "所在街道变更"),
    VICTIMS_IDENTIFY_REALNUM(3, "接害人数认定");

    private final Integer value;
    private final String name;
}
