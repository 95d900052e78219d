/* Stand-in for the UC channel SDK's payment request, given to pay; the stand-in reads none of it. */
package cn.uc.gamesdk.open;

public class PaymentInfo {

    public void setCustomInfo(String customInfo) {
    }

    public void setServerId(int serverId) {
    }

    public void setRoleId(String roleId) {
    }

    public void setRoleName(String roleName) {
    }

    public void setGrade(String grade) {
    }

    public void setNotifyUrl(String notifyUrl) {
    }

    public void setTransactionNumCP(String transactionNumCP) {
    }

    public void setAmount(float amount) {
    }
}
