// Stand-in for cn.belrilia.modules.health.enums.company.FunOrgMemberTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.company;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** 职能机构成员专/兼职 */
@Getter
@AllArgsConstructor
public enum FunOrgMemberTypeEnum {
    fullTime((byte) 1, "专职"),
    partTime((byte) 2, "兼职");

    private final Byte code;
    private final String name;
}
