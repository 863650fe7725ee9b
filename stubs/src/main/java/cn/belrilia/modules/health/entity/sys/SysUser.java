// Stand-in for cn.belrilia.modules.health.entity.sys.SysUser, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys;

import java.util.Date;
import java.util.List;
import lombok.Data;

@Data
public class SysUser implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long staffId;
    private String username;
    private String fullname;
    private String password;
    private String salt;
    private String mobile;
    private Boolean isManger;
    private Boolean isForbidden;
    private Boolean isDefaultPwd;
    private Byte twoFactorCheck;
    private String bindTel;
    private String bindName;
    private Integer dataScope;
    private List<String> roleList;
    private Date lastLoginTime;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
