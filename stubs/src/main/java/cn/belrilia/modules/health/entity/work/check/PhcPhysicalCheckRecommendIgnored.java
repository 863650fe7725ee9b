// Stand-in for cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckRecommendIgnored, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check;

import java.util.*;
import lombok.Data;

/** 体检推荐中被忽略的人员 */
@Data
public class PhcPhysicalCheckRecommendIgnored implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long staffId;
    private String checkType;
    private Long createBy;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date createDate;
}
