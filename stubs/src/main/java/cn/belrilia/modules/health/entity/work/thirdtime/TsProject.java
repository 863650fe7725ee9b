// Stand-in for cn.belrilia.modules.health.entity.work.thirdtime.TsProject, absent outside code: a construction project's three-simultaneities record.
package cn.belrilia.modules.health.entity.work.thirdtime;

import lombok.Data;

/** 三同时项目 */
@Data
public class TsProject implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String orgId;
    private String projectNo;
    private String projectName;
    private Byte projectType;
    private Integer projectPhrase;
    private String leaderName;
    private java.util.Date beginTime;
    private java.util.Date finishTime;
    private Boolean isFinish;
    private Boolean isVoid;
    private Boolean isValid;
    private Long createBy;
    private java.util.Date createDate;
    private Long updateBy;
    private java.util.Date updateDate;
}
