// Stand-in for cn.belrilia.modules.health.entity.work.shield.vo.HarmfactorWorkInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.shield.vo;

import lombok.Data;

/** 企业岗位涉及的危害因素 */
@Data
public class HarmfactorWorkInfo implements java.io.Serializable {
    private Long harmfactorId;
    private String harmfactorName;
    private String harmType;
    private String workNames;
    private Long workId;
    private String workName;
}
