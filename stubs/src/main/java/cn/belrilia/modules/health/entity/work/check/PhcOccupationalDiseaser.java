// Stand-in for cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaser, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check;

import java.util.*;
import java.util.Date;
import lombok.Data;

/** 职业病人 */
@Data
public class PhcOccupationalDiseaser implements java.io.Serializable {
    private Long id;
    private Long cid;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date diagnoseDate;
    private Long staffId;
    private String staffName;
    private String staffWorkNo;
    private String diseaseName;
    private Byte dealType;
    private Boolean isSure;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
    private List<PhcOccupationalDiseaserDetail> details;
}
