// Stand-in for the back-end password history kept for ISysOperLogProviderService.isPasswordAvailable.
package cn.belrilia.modules.health.service.sys.impl;

import java.util.Date;
import lombok.Data;

/** 历史密码（加盐哈希） */
@Data
public class PasswordHistory implements java.io.Serializable {
    private Long id;
    private String username;
    private Integer dataSource;
    private String salt;
    private String password;
    private Date createDate;
}
