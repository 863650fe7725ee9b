// Stand-in for cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.harmfactor.Vo;

import lombok.Data;

/** 岗位的危害因素来源 */
@Data
public class HarmfactorWorkSourceVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long workId;
    private Long harmId;
    private String harmName;
    private String source;
}
