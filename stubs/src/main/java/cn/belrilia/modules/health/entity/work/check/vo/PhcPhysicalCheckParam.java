// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.*;
import lombok.Data;

/** 体检查询 */
@Data
public class PhcPhysicalCheckParam implements java.io.Serializable {
    private Long cid;
    private Integer checkYear;
    private Boolean isDefault;
    private Byte checkType;
    private Byte defaultCheckType;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date beginTime;
    @org.springframework.format.annotation.DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date endTime;
    private Byte minStatus;
    private Byte status;
    private String searchKey;
    /** 体检记录 id */
    private Long checkId;
}
