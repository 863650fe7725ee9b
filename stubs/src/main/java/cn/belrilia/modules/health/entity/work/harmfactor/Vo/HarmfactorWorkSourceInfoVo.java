// Stand-in for cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.harmfactor.Vo;

import lombok.Data;
import java.util.*;

/** 岗位接触的危害因素 */
@Data
public class HarmfactorWorkSourceInfoVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long workId;
    private Long harmId;
    private String harmName;
    private String harmType;
    private String source;
    private Date beginTime;
    private Date endTime;
    private Integer staffNum;
    private String hazardSource;
    private Long checkPlanId;
}
