// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcSuperviseOccupationalDiseaserVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.*;
import lombok.Data;

/** 监管端职业病人 */
@Data
public class PhcSuperviseOccupationalDiseaserVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String staffName;
    private String diseaseName;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date diagnosedTime;
    private Integer detailCount;
}
