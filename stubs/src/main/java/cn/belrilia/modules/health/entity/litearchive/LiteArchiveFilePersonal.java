// Stand-in for cn.belrilia.modules.health.entity.litearchive.LiteArchiveFilePersonal, absent outside code; a personal archive file.
package cn.belrilia.modules.health.entity.litearchive;

import java.util.*;
import lombok.Data;
import java.util.Date;
import lombok.experimental.Accessors;

@Data
@Accessors(chain = true)
public class LiteArchiveFilePersonal implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long staffId;
    private String staffName;
    private String docNo;
    private String fileIds;
    private String storageLocation;
    private Integer checkYear;
    private String checkResult;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
