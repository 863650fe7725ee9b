// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcOccupationalDiseaserVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.*;
import lombok.Data;

/** 职业病人列表行 */
@Data
public class PhcOccupationalDiseaserVo implements java.io.Serializable {
    private Long id;
    private Long staffId;
    private String staffName;
    private String staffWorkNo;
    private String checkDeptName;
    private String checkWorkName;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date diagnosedTime;
    private String diseaseName;
    private String dealTypeInfo;
    private String isSureName;
}
