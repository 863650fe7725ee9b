// Stand-in for cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorWorkSourceVo, absent outside code: a post's harm factors as a list row or history entry.
package cn.belrilia.modules.health.entity.work.harmfactor.Vo;

import lombok.Data;

/** 岗位危害因素列表行 / 历史 */
@Data
public class HarmfactorWorkSourceVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long workId;
    private String workName;
    private Byte contactType;
    private String harmName;
    private String hazardSource2;
    private String checkWorkName;
    private String checkWorkName2;
    private String checkWorkNo;
    private Long checkPlanId;
    /** 新增 / 删除（历史） */
    private String operate;
    private java.util.Date createDate;
    private Long harmId;
    private String source;
}
