// Stand-in for cn.belrilia.modules.health.enums.company.FunOrgMemberDutyEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.company;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** 职能机构成员职务 */
@Getter
@AllArgsConstructor
public enum FunOrgMemberDutyEnum {
    teamLeader((byte) 1, "组长"),
    deputyTeamLeader((byte) 2, "副组长"),
    member((byte) 3, "成员");

    private final Byte code;
    private final String name;
}
