// Stand-in for cn.belrilia.common.framework.enums.BusinessTypeEnum, absent common library; only the members the web module uses.
package cn.belrilia.common.framework.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** 年度计划关联的业务类型 */
@Getter
@AllArgsConstructor
public enum BusinessTypeEnum {
    shieldPurchase("shieldPurchase");

    private final String code;
}
