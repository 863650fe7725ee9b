// Stand-in for cn.belrilia.modules.health.entity.work.harmfactor.Vo.HarmfactorAreaSourceHisVo, absent outside code: a change in an area's harm factors.
package cn.belrilia.modules.health.entity.work.harmfactor.Vo;

import lombok.Data;

/** 区域危害因素变更历史 */
@Data
public class HarmfactorAreaSourceHisVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long areaId;
    private Long harmId;
    private String harmName;
    /** 新增 / 删除 */
    private String operate;
    private Long createBy;
    private java.util.Date createDate;
}
