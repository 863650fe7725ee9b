// Stand-in for cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.harmfactor.Vo;

import lombok.Data;

/** 岗位（工种）接触的危害因素及来源 */
@Data
public class HarmfactorWorkSourceInfoVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long workId;
    private Long harmfactorId;
    private String harmfactorName;
    private String harmType;
    private String source;
}
