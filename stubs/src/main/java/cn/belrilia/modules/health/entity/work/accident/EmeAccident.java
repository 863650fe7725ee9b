// Stand-in for cn.belrilia.modules.health.entity.work.accident.EmeAccident, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.accident;

import java.util.*;
import lombok.Data;
import org.springframework.format.annotation.DateTimeFormat;

@Data
public class EmeAccident implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String orgId;
    private String no;
    private String name;
    private Long levelId;
    private String levelName;
    @DateTimeFormat(pattern = "yyyy-MM-dd")
    private Date happenTime;
    private String happenTimeStr;
    private String place;
    private String description;
    private Byte status;
    private List<EmeAccidentFiles> photos;
    private List<EmeAccidentFiles> reports;
    private List<EmeAccidentFiles> others;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
