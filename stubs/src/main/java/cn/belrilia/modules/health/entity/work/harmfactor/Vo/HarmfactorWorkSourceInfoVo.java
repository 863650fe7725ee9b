// Stand-in for cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceInfoVo, absent outside code; a harm factor of a post.
package cn.belrilia.modules.health.entity.work.harmfactor.Vo;

import java.util.*;
import lombok.Data;

@Data
public class HarmfactorWorkSourceInfoVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long workId;
    private Long harmId;
    private String harmName;
    private Date beginTime;
    private Date endTime;
}
