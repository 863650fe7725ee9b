// Stand-in for cn.belrilia.modules.health.entity.work.check.PhcDiseaserReport, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check;

import java.util.*;
import lombok.Data;

/** （疑似）职业病人上报：status 1 已完成 */
@Data
public class PhcDiseaserReport implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long checkId;
    private String checkName;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date checkDate;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date reportTime;
    private Integer suspectedCount;
    private Integer sureCount;
    private String createByName;
    private String orgId;
    private String[] reportIds;
    private Byte status;
    private Long createBy;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date createDate;
    private Long updateBy;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date updateDate;
}
