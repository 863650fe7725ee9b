// Stand-in for cn.belrilia.modules.health.entity.work.harmFactorDeclare.HarmFactorDeclareVO, absent outside code: query of declarations.
package cn.belrilia.modules.health.entity.work.harmFactorDeclare;

import lombok.Data;

/** 职业病危害项目申报查询 */
@Data
public class HarmFactorDeclareVO implements java.io.Serializable {
    private Long cid;
    private Byte status;
    private Integer year;
    private String workName;
}
