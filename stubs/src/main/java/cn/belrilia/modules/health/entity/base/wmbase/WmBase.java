// Stand-in for cn.belrilia.modules.health.entity.base.wmbase.WmBase, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.wmbase;

import java.util.Date;
import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

/** 警示标识（signType 1 警示标识，2 告知卡） */
@Data
public class WmBase implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String orgId;
    private Long areaId;
    private String areaName;
    private Byte signType;
    private String positionAddr;
    private String managerName;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date photoDate;
    private String surceBusinessId;
    private String remark;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
