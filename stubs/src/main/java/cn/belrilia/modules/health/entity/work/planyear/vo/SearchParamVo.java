// Stand-in for cn.belrilia.modules.health.entity.work.planyear.vo.SearchParamVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.planyear.vo;

import lombok.Data;

/** 计划查询条件：stage 4 = 计划已完成（2 或 3） */
@Data
public class SearchParamVo implements java.io.Serializable {
    private Long cid;
    private Long loginStaffId;
    private Byte planType;
    private Byte stage;
    private Byte searchType;
    private String scheduleYear;
    private String planWorkName;
}
