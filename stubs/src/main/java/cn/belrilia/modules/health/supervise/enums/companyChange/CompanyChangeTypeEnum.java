// Stand-in for cn.belrilia.modules.health.supervise.enums.companyChange.CompanyChangeTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.enums.companyChange;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** 企业变更类型 */
@Getter
@AllArgsConstructor
public enum CompanyChangeTypeEnum {
    crossMigration(1),
    intraMigration(2),
    districtMigration(3),
    baseInfo(4);

    private final Integer code;
}
