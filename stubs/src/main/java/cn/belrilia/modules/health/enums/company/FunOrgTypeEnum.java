// Stand-in for cn.belrilia.modules.health.enums.company.FunOrgTypeEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.enums.company;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** 职能机构类型 */
@Getter
@AllArgsConstructor
public enum FunOrgTypeEnum {
    occupationHealth((byte) 1, "职业卫生管理机构", true),
    other((byte) 2, "其他职能机构", false);

    private final Byte code;
    private final String name;
    private final boolean manager;

    /** 该类型机构是否设负责人 */
    public static boolean hasManager(Byte type) {
        for (FunOrgTypeEnum e : values()) {
            if (e.code.equals(type)) {
                return e.manager;
            }
        }
        return false;
    }
}
