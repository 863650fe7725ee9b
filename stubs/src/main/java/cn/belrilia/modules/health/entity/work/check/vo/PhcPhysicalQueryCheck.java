// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalQueryCheck, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.Date;
import lombok.Data;

/** 体检记录查询 */
@Data
public class PhcPhysicalQueryCheck implements java.io.Serializable {
    private Long cid;
    private String staffName;
    private Integer checkType;
    private Integer resultType;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date beginTime;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date endTime;
}
