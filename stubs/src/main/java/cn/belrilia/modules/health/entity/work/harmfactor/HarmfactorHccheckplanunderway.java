// Stand-in for cn.belrilia.modules.health.entity.work.harmfactor.HarmfactorHccheckplanunderway, absent outside code: the link work of a completed check plan to posts.
package cn.belrilia.modules.health.entity.work.harmfactor;

import lombok.Data;

/** 检测计划关联岗位的工作 */
@Data
public class HarmfactorHccheckplanunderway implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long hcplanId;
    private String checkPlanName;
    private Boolean isFinish;
    private Integer linkNum;
    private java.util.Date createDate;
    private Long hcId;
    private String workRowDataJson;
    private String areaRowDataJson;
    private Long createBy;
}
